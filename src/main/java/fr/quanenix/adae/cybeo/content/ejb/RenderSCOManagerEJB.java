/*
 * A session bean serves read-only lookups for rendering: XML content, XSL stylesheets, a skin's
 * directory, raw resource bytes, and skin or stylesheet lists. It reaches four local entity homes
 * (skins, stylesheets, content objects, resources) held in instance fields. loadHomes fills these
 * fields on create and activate, and unloadHomes clears them on remove and passivate, so every
 * lookup depends on that lifecycle having run. Most lookups log a FinderException and return null,
 * while getStyleSheet and getSkin let it reach the caller. The Class objects passed to the home
 * lookups are cached in static fields through loadClass.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.servlet.http.HttpSession;

public class RenderSCOManagerEJB implements SessionBean
{

    private SessionContext sessionContext = null;
    private HttpSession m_oSession = null;

    /**
     * The home references stay null until loadHomes assigns them and go back to null after
     * unloadHomes, so a lookup made outside that window finds no home.
     */
    private SkinsLocalHome m_oSkinsLocalHome = null;
    private StyleSheetsLocalHome m_oStylesheetsLocalHome = null;

    private ContentObjectsLocalHome m_oContentObjectsLocalHome = null;

    private ResourcesLocalHome m_oResourcesLocalHome = null;
    

    /**
     * The ternary fills the static renderSCOManagerEJBClass cache the first time it is read. That
     * field has no initializer of its own, so the value set here during static initialization is
     * kept.
     */
    private static   Logger    oLogger  = new  Logger( RenderSCOManagerEJB.renderSCOManagerEJBClass == null ?
                                                       (RenderSCOManagerEJB.renderSCOManagerEJBClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.RenderSCOManagerEJB")) :
                                                        RenderSCOManagerEJB.renderSCOManagerEJBClass); 

 
    public void ejbCreate() throws CreateException
    {
        // Creation fails unless all four homes were found and are non-null, so a created instance
        // starts with every home set.
        if (!loadHomes())
            throw new CreateException ("RenderSCOManager: Unable to lookup homes");
        
    } // of ejbCreate method

    
    public void ejbRemove()
    {
        unloadHomes();
    } // of ejbRemove method

    public void ejbActivate()
    {
        // The boolean from loadHomes is not checked here. After a failed lookup, the homes not yet
        // assigned stay null, and the null-guarded lookups then return null.
        loadHomes();
    } // of ejbActivate method
    
 
    public void ejbPassivate()
    {
        // Home references are dropped while passivated and looked up again in ejbActivate.
        unloadHomes();
    } // of ejbPassivate method

    /**
     *  Inject the Session Context.
     */
    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Returns true only when all four lookups give non-null homes. An Exception from the lookups
     * is logged at debug level and yields false. loadClass throws NoClassDefFoundError, which is
     * an Error rather than an Exception, so it passes through this catch.
     */
    private boolean loadHomes()
    {
        boolean bResult = false;

        try {

            // Each lookup passes the home interface's Class, loading it by name on first use and
            // reusing the cached static field after that.
            m_oSkinsLocalHome = (SkinsLocalHome)
                EJBUtils.getLocalHome("java:comp/env/ejb/SkinsLocal",
                                      skinsLocalHomeClass == null ? 
                                      (skinsLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.SkinsLocalHome")) :
                                      skinsLocalHomeClass);
            
            m_oStylesheetsLocalHome = (StyleSheetsLocalHome)
                EJBUtils.getLocalHome("java:comp/env/ejb/StyleSheetsLocal",
                                      styleSheetsLocalHomeClass == null ? 
                                      (styleSheetsLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.StyleSheetsLocalHome")) :
                                       styleSheetsLocalHomeClass);

            m_oContentObjectsLocalHome = (ContentObjectsLocalHome)
                EJBUtils.getLocalHome("java:comp/env/ejb/ContentObjectsLocal",
                                      contentObjectsLocalHomeClass == null ? 
                                      (contentObjectsLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.ContentObjectsLocalHome")) : 
                                       contentObjectsLocalHomeClass);

            // This lookup uses the COMP_NAME constant of ResourcesLocalHome,
            // "java:comp/env/ejb/ResourcesLocal", instead of a literal like the three above.
            m_oResourcesLocalHome = (ResourcesLocalHome)
                EJBUtils.getLocalHome(ResourcesLocalHome.COMP_NAME,
                                      resourcesLocalHomeClass == null ? 
                                      (resourcesLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.content.ejb.ResourcesLocalHome")) :
                                      resourcesLocalHomeClass);

            // Homes assigned before a failing lookup keep their values. Only the combined result
            // reports the failure.
            bResult = (m_oSkinsLocalHome        != null) &&
                      (m_oStylesheetsLocalHome  != null) &&
                      (m_oContentObjectsLocalHome != null) &&
                      (m_oResourcesLocalHome != null);
            
          } catch (Exception ex) {
              
              oLogger.debug("RenderSCOManager.loadHomes: Unable to lookup homes", ex);
          }

          return bResult;
    }

    /**
     * Only getXmlData, both getXslData methods and getDefaultStylesheet test a home for null
     * before using it. The other lookups call the home directly.
     */
    private void unloadHomes()
    {
        m_oStylesheetsLocalHome = null;
        m_oSkinsLocalHome       = null;

        m_oContentObjectsLocalHome = null;

        m_oResourcesLocalHome = null;
    }

    
    /**
     * Finds the content object by primary key, passing the id boxed as a Long; for example 42
     * becomes findByPrimaryKey(Long 42). Returns its value object, or null when the home is absent
     * or the finder throws.
     */
    public ContentObjectsObject getXmlData (long lSCOId)
    {        
	ContentObjectsLocal oContentObjectsLocal = null;
        boolean bValidResult = false;
        
        if (m_oContentObjectsLocalHome != null) {
            
                try {
                    oContentObjectsLocal  = m_oContentObjectsLocalHome.findByPrimaryKey(
                                                new Long(lSCOId));
                                               
                } catch (FinderException e) {

                    oLogger.error("FindbyPrimaryKey exception in RenderSCOManager.getXmlData()", e);

                }     
            }                           
                
        if (oContentObjectsLocal != null) {
        	bValidResult = true;
        }            
        
        if (bValidResult == true) {
            return oContentObjectsLocal.getValueObject();            
        } else {
            return null;
        }
    }
    
    /**
     * Looks up the stylesheet for one content type and skin. For content type 3 and skin 7 the
     * clause is "contenttypeid=3 and skinid=7". It goes to findBySQL with no ordering, from 1 and
     * nb -1, and the method returns the value object of the last row iterated, or null.
     */
    public StyleSheetsObject getXslData (long lContentTypeId, long lSkinId)
   {
	StyleSheetsLocal oStylesheetsLocal = null;
        Collection oCollection = null;
        StyleSheetsObject oStylesheetsObject = null;
        boolean bValidResult = false;

        // build the query
        String sWhere = new StringBuffer().append("contenttypeid=").
                                              append(lContentTypeId).
                                              append(" and skinid=").
                                              append(lSkinId).
                                              toString();
        
        
        if (m_oStylesheetsLocalHome != null) {
            
                try {
                    oCollection = m_oStylesheetsLocalHome.findBySQL(sWhere,
                                                                    null,
                                                                    1,
                                                                    -1);
                } catch (FinderException e) {

                    oLogger.error("FindbySQL exception in RenderSCOManager.getXslData()", e);

                }     
                
                // An empty result leaves bValidResult false, so the method returns null rather
                // than a value object.
                if (oCollection.size() != 0) {
                    
                    Iterator oIterator = oCollection.iterator();
                    
                    while (oIterator.hasNext()) {
                        
                        // With no orderBy given, which row ends up "last" depends on the
                        // collection's iteration order.
                        oStylesheetsLocal = (StyleSheetsLocal) oIterator.next();
                        // keeps the last match
                    }
                    
                    bValidResult = true;
                } 
            }                           
                
        if (bValidResult == true) {
            return oStylesheetsLocal.getValueObject();            
        } else {
            return null;
        }
    }
    
    /**
     * Fetches one stylesheet directly by its primary key. The result is null when the home is
     * absent or the finder throws.
     */
    public StyleSheetsObject getXslData (long lStylesheetId)
    {
	StyleSheetsLocal oStylesheetsLocal = null;
        StyleSheetsObject oStylesheetsObject = null;
        boolean bValidResult = false;
        
        if (m_oStylesheetsLocalHome != null) {
            
                try {
                    oStylesheetsLocal  = m_oStylesheetsLocalHome.findByPrimaryKey(
                                                new Long(lStylesheetId));
                                                
                } catch (FinderException e) {

                    oLogger.error("FindbyPrimaryKey exception in RenderSCOManager.getXslData()", e);

                }     
            
            if (oStylesheetsLocal != null) {
                bValidResult = true;
            }
        }
                
        if (bValidResult == true) {
            return oStylesheetsLocal.getValueObject();            
        } else {
            return null;
        }
    }

    
    /**
     * Loads the skin by id and returns only its directory string. A FinderException is logged and
     * gives null.
     */
    public String  getXslDirectory (long lSkinId)
    {
        SkinsLocal oSkinsLocal = null;
        boolean bValidResult = false;
        
        try {
            oSkinsLocal  = m_oSkinsLocalHome.findByPrimaryKey(new Long(lSkinId));
            
            if (oSkinsLocal != null) {
                bValidResult = true;
            }
            
        } catch (FinderException ex) {

            oLogger.error("FindbyPrimaryKey exception in RenderSCOManager.getXslDirectory()", ex);

        }     
        
        if (bValidResult == true) {
            return oSkinsLocal.getDirectory();            
        } else 
        {
            return null;
        }
    }
    

    /**
     * Returns the byte array from the resource entity's getData for the given id, or null when the
     * finder throws.
     */
    public byte[] getResourceData(long id) {

        ResourcesLocal oResourcesLocal = null;
        boolean bValidResult = false;
        
        try {
            oResourcesLocal = m_oResourcesLocalHome.findByPrimaryKey(new Long(id));
            
            if (oResourcesLocal != null) {
                bValidResult = true;
            }
            
        } catch (FinderException ex) {

            oLogger.error("FindByPrimaryKey exception in RenderSCOManager.getResourceData()", ex);
        }
        
        if (bValidResult == true) {
            return oResourcesLocal.getData(); 
        }
        
        return null;
    }

    /**
     * Get the stylesheet (default) for the associated contenttypeId passed
     * @param	the content type id
     * @return	StyleSheetsObject
    */

    
    public StyleSheetsObject getDefaultStylesheet(long id)
    {
	// Picks the default stylesheet of a content type. For id 5 the clause is "contenttypeid=5 and
	// xsldata IS NOT NULL", so only rows holding XSL data qualify. As in getXslData, the last row
	// iterated wins, and no match gives null.
	StyleSheetsLocal oStylesheetsLocal = null;
        Collection oCollection = null;
        StyleSheetsObject oStylesheetsObject = null;
        boolean bValidResult = false;
        
        // build the query
        String sWhere = new StringBuffer().append("contenttypeid=").
                                              append(id).
                                              append(" and xsldata IS NOT NULL").
                                              toString();
        
        
        if (m_oStylesheetsLocalHome != null) {
            
                try {
                    oCollection = m_oStylesheetsLocalHome.findBySQL(sWhere,
                                                                    null, 1, -1);
                  
                } catch (FinderException e) {

                    oLogger.error("FindbySQL exception in RenderSCOManager.getDefaultStylesheet()", e);

                }    

                if (oCollection.size() != 0) {
                
                    Iterator oIterator = oCollection.iterator();
                    
                    while (oIterator.hasNext()) {
                        
                        oStylesheetsLocal = (StyleSheetsLocal) oIterator.next();
                        // keeps the last match
                    }
                    bValidResult = true;                    
                }                
            }         
        if (bValidResult == true) {
            return oStylesheetsLocal.getValueObject();            
        } 
        return null;
    }
    
    
     /**
     * Get list of stylesheets
     * @param	the where clause
     * @return	StyleSheetsObject array
    */

    public StyleSheetsObject[]  getStyleSheet(String sWhere) 
    throws FinderException 
    {    	
	// The where clause goes to findBySQL unchanged, and a FinderException reaches the caller.
	// Results are copied into an array sized to the collection, in iteration order. An empty
	// result returns null, not an empty array.
	Collection oCols=null;
	StyleSheetsObject[] aSSObj=null;
	int iCount = 0;
     
        if (sWhere != null) {
            oCols = m_oStylesheetsLocalHome.findBySQL(sWhere,null,1,-1);
        }
	if(!oCols.isEmpty()) {	
		aSSObj = new StyleSheetsObject[oCols.size()];
		Iterator oIterator = oCols.iterator();
	        while (oIterator.hasNext()) {
	        	
	        	StyleSheetsLocal oSSLocal = (StyleSheetsLocal)oIterator.next();
	        	aSSObj[iCount] = oSSLocal.getValueObject();
	        	iCount++;
	        }
	}
	        
	return aSSObj;
    }
    
	
    /**
     * Get an instance of Skins
     * @param	the skin id
     * @return	a Skins Object
    */

    public SkinsObject getSkin(long id) 
    throws FinderException 
    {    	
        // Unlike getXslDirectory, a missing skin surfaces as the FinderException declared on this
        // method instead of a logged null.
        SkinsLocal oSLocal = m_oSkinsLocalHome.findByPrimaryKey ( new Long(id));
	
        if (oSLocal != null) {                    
	     return oSLocal.getValueObject();
        }        
        return null;
    }

    
    /**
     * Get list of skins
     * @param	the where clause
     * @return	SkinsObject array
    */

    public SkinsObject[]  getSkins(String sWhere) 
    {    	
	// Copies the skins matching a caller-supplied where clause into an array. A null clause, any
	// Exception from the finder, or an empty result all give null.
	Collection oCols = null;
	SkinsObject[] oSkinsObject = null;
	boolean bValidGet = false;
	
	int iCount = 0;
     
        if (sWhere != null) {
            try {
                oCols = m_oSkinsLocalHome.findBySQL(sWhere,null,1,-1);             
            } catch (Exception ex) {
                oLogger.error("Exception in RenderSCOManager.getSkins()", ex);

            }
        }
	if(oCols != null && !oCols.isEmpty()) {
                bValidGet = true;
		oSkinsObject = new SkinsObject[oCols.size()];
		Iterator oIterator = oCols.iterator();
	        while (oIterator.hasNext()) {
	        	
	        	SkinsLocal oSkinLocal = (SkinsLocal)oIterator.next();
	        	oSkinsObject[iCount] = oSkinLocal.getValueObject();
	        	iCount++;
	        }
	}
        if (bValidGet == true) {
            return oSkinsObject;            
        } 
        
	return null;
    }
        

  
    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
     * original as its cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    
    /**
     * These caches are filled lazily by the ternaries above the first time each one is read as
     * null.
     */
    static Class  renderSCOManagerEJBClass;
    
    static Class  skinsLocalHomeClass;
    static Class  styleSheetsLocalHomeClass;
    static Class  contentObjectsLocalHomeClass;
    static Class  resourcesLocalHomeClass;
}
