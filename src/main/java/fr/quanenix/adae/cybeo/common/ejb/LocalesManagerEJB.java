/*
 * Session facade that manages locale rows through the Locales local home and exchanges
 * LocalesValue objects rather than entity references. The home is looked up when the bean is
 * created or activated, and dropped when it is removed or passivated. Most business methods first
 * check that the home is present and return false, null or -1 if it is not. Locale strings go
 * through cleanSeparator before each key lookup, so fr-FR and fr_FR reach the same row. Errors
 * inside the business methods are logged and turned into return values rather than thrown.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class LocalesManagerEJB
    implements SessionBean {

    /**
     * Takes the class object from the static localesManagerEJBClass cache and loads it only on
     * first use.
     */
    private Logger oLogger = new Logger(LocalesManagerEJB.localesManagerEJBClass != null ? localesManagerEJBClass
                : (localesManagerEJBClass = loadClass("fr.quanenix.adae.cybeo.common.ejb.LocalesManagerEJB")));
    private SessionContext sessionContext = null;
    private LocalesLocalHome m_oLocalesLocalHome;
    /**
     * Fails creation outright when the lookup fails, so a created bean starts with a usable home.
     */
    public void ejbCreate() throws CreateException {

        if (!loadHomes())
            throw new CreateException(
                "LocalesManager: Unable to lookup homes");
    }

    public void ejbRemove() {
        unloadHomes();
    }

    /**
     * The result is not checked here; a failed lookup leaves the home null, and the guarded
     * methods then return their failure values.
     */
    public void ejbActivate() {
        loadHomes();
    }

    public void ejbPassivate() {
        unloadHomes();
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Looks up the home under COMP_NAME and returns true only when a non-null home came back; a
     * lookup exception is logged and gives false.
     */
    private boolean loadHomes() {
    	boolean bResult= false;
        new EJBUtils();
        try {
			this.m_oLocalesLocalHome = (LocalesLocalHome) EJBUtils.getLocalHome(
				LocalesLocalHome.COMP_NAME, 
				localesLocalHomeClass != null
                ? localesLocalHomeClass
                : (localesLocalHomeClass = loadClass("fr.quanenix.adae.cybeo.common.ejb.LocalesLocalHome"))
            );
            bResult= m_oLocalesLocalHome!=null;
		} 
		catch (Exception ex) 
		{
			oLogger.debug("LocalesManager.loadHomes: Unable to lookup homes" + ex);
		}	
		return bResult;
    }

    private void unloadHomes() {
        this.m_oLocalesLocalHome = null;

    }
  	 
    /**
     * Guard at the start of the business methods; sFunction only names the caller in the log
     * message.
     */
    private boolean isLocalesLocalHomeAvailable(String sFunction)
    {
        boolean bHomeAvailable= (m_oLocalesLocalHome!=null);
    	if (!bHomeAvailable)
        {
    		oLogger.debug("LocalesManagerEJB."+sFunction + ": Locales localhome is not available");
        }
        return bHomeAvailable;
    }

    /**
     * Overwrites domain id and used on the row found by the normalized locale, which is also
     * written back into the caller's object. A failure while setting fields marks the transaction
     * rollback-only, so any partial change is not committed.
     */
    public boolean updateLocales(LocalesValue oLocalesValue){
    	LocalesLocal oLocales=null;
    	boolean bServiceOk =this.isLocalesLocalHomeAvailable("updateLocales");
    	if (!bServiceOk)
        {
    		return false;
        }
    	
        if (oLocalesValue==null){
        	return false;
        }
       
        oLocalesValue.setLocale(cleanSeparator(oLocalesValue.getLocale()));
           	
        try{
            // A lookup error is only logged and leaves oLocales null, so the next check returns
            // false.
            oLocales = this.m_oLocalesLocalHome.findByPrimaryKey(oLocalesValue.getLocale());
        }catch(Exception e){
                oLogger.debug("LocalesManagerEJB.updateLocales:  " + e);
        }
        
     
       if (oLocales==null){
            return false;
        }
        try{
            oLocales.setDomainId(oLocalesValue.getDomainId());
            oLocales.setUsed(oLocalesValue.getUsed());
           
        }catch(Exception ex){
        	oLogger.debug("LocalesManagerEJB.updateLocales: Failed to update locales : ID = " + oLocalesValue.getLocale()+" " + ex);
            sessionContext.setRollbackOnly();
            return false;
        }
        return true;
    }
    /**
     * Returns a detached copy of the row, or null when the home is missing, the locale is null, no
     * row matches, or reading the fields fails. The caller's string is normalized locally, so
     * en-GB is looked up as en_GB.
     */
    public LocalesValue findLocalesValueByPrimaryKey(String slocale){
    	LocalesLocal oLocales=null;
    	boolean bServiceOk =this.isLocalesLocalHomeAvailable("findLocalesValueByPrimaryKey");
    	if (!bServiceOk)
        {
    		return null;
        }
    
        if (slocale==null){
            return null;
        }
        slocale=cleanSeparator(slocale);
        
        
        try{
            oLocales = this.m_oLocalesLocalHome.findByPrimaryKey(slocale);
        }catch (FinderException ex){
            oLogger.debug("LocalesManagerEJB.findLocalesValueByPrimaryKey:" + ex);
        }
        
        
        if (oLocales==null){
            return null;
        }

        LocalesValue oLocalesValue = new LocalesValue();
        try{
        	oLocalesValue.setLocale(oLocales.getLocale());
            oLocalesValue.setDomainId(oLocales.getDomainId());
            oLocalesValue.setUsed(oLocales.getUsed());
        }catch(Exception ex){
            oLogger.debug("LocalesManagerEJB.findLocalesValueByPrimaryKey:" + ex);
            return null;
        }
        return oLocalesValue;
    }
    
    /**
     * Shorthand that passes no order and 1 and -1 as from and nb, unchanged, to findBySQL.
     */
    public LocalesValue[] getLocales(String sWhere){
    	 return this.getLocales(sWhere, null,1,-1);
    }
    
    public LocalesValue[] getLocales(String sWhere,String sOrderBy){
    	 return this.getLocales(sWhere, sOrderBy,1,-1);
    }

    
    /**
     * Returns one LocalesValue per entity found, in collection order. Null covers a missing home,
     * a finder error and a failed row read, and also a query that matched nothing, because the
     * array is only allocated for a non-empty collection.
     */
    public LocalesValue[] getLocales(String sWhere, String sOrderBy, int iFrom, int iNb){
        LocalesValue[]  oLocalesValue=null;
        boolean bOk = true;

        boolean bServiceOk =this.isLocalesLocalHomeAvailable("getLocales");
        if (!bServiceOk)
        {
        	bOk = false;
        }

        // A null or empty filter becomes 0=0, which is true for every row, so all locales are
        // selected.
        if (sWhere==null || sWhere.length()==0){
        	sWhere="0=0";
        }

        if(bOk)
        {
            Collection oCollection = null;
            try {
            	oCollection = this.m_oLocalesLocalHome.findBySQL(sWhere,sOrderBy,iFrom,iNb);
            } catch(FinderException ex){
            	oLogger.debug("LocalesManagerEJB.getLocales:", ex);
               	bOk = false;
            }
            
            try {
                if( oCollection!=null && oCollection.size()>0 ){
                    Iterator  oIterator=oCollection.iterator();
                    LocalesLocal oLocalesLocal=null;
                    oLocalesValue=new LocalesValue[oCollection.size()];
                    int iCount=0;
                    while(oIterator.hasNext()){
                        oLocalesLocal=(LocalesLocal )oIterator.next();
                        oLocalesValue[iCount++]=oLocalesLocal.getLocalesValue();
                    }
                }
            }
            catch (Exception ex){
                oLogger.debug("LocalesManagerEJB.getLocales:", ex);
               	bOk = false;
            }
        }
        if(bOk)
            return oLocalesValue ;
        else
            return null ;
    }
    
    /**
     * Applies the count function to the locale column. It returns -1 when the home is missing and
     * 0 when the query throws. sWhere is passed as given, without the 0=0 default that getLocales
     * applies.
     */
    public long getLocalesCount(String sWhere){
    	long lLocalesCount = -1;
    	
    	boolean bServiceOk =this.isLocalesLocalHomeAvailable("getLocalesCount");
    	if (!bServiceOk) return lLocalesCount;

    	try{
    		lLocalesCount = this.m_oLocalesLocalHome.getSqlFunction("locale","count",sWhere);
    	} catch(Exception ex) {
    		lLocalesCount = 0;
            oLogger.error("LocalesManager.getLocalesCount: Error retrieving locales count");
    	}
       	
    	return lLocalesCount;
    }  
    
    /**
     * Returns false for a null locale, an unknown locale or a failed update, and true once the
     * used flag is set.
     */
    public boolean setUsed(String slocale, int iNewValue) {
        LocalesLocal oLocales=null;
        if (slocale==null){
            return false;
        }
        slocale=cleanSeparator(slocale);
        
        try{ 
            oLocales = this.m_oLocalesLocalHome.findByPrimaryKey(slocale);
        }catch(FinderException ex){
            oLogger.debug("LocalesManagerEJB.setUsed:" + ex); 
        }
        
        if (oLocales==null){
        	    return false;
        }
         try{
            oLocales.setUsed(iNewValue);
        }catch(Exception ex){
        	oLogger.debug("LocalesManagerEJB.setUsed:" + ex);
             return false;
        }

        return true;
    }
    /**
     * When the normalized locale already exists, the supplied domain id and used values are
     * ignored. Otherwise the row is created from them. It returns false for a missing home, a null
     * value or locale, or a failed create.
     */
    public boolean createLocales(LocalesValue oLocalesValue){
    	LocalesValue createdLocalesValue=null;
    	LocalesLocal oLocales=null;
     	boolean bServiceOk =this.isLocalesLocalHomeAvailable("createLocales");
    	if (!bServiceOk)
        {
    		return false;
        }
    	
    	if(oLocalesValue==null)
    	{
    		return false;
    	}
    	if(oLocalesValue.getLocale()==null)
    	{
    		return false;
    	}
      
        oLocalesValue.setLocale(cleanSeparator(oLocalesValue.getLocale()));
		// An already existing locale is only flagged as used again
		createdLocalesValue = this.findLocalesValueByPrimaryKey(oLocalesValue.getLocale());
		if(createdLocalesValue!=null)
		{
			return this.setUsed(oLocalesValue.getLocale(),1);
		}

        try {
	           
        	oLocales = this.m_oLocalesLocalHome.create(oLocalesValue.getLocale(),oLocalesValue.getDomainId(),oLocalesValue.getUsed());
            
        } catch(Exception ex){
            oLogger.debug("LocalesManagerEJB.createLocales:" +ex);
			return false;
        }
        
        
        if (oLocales==null){
        	return false;
        }
        // The new row is read back through the local interface; a failure there returns false even
        // though the create call already succeeded.
        try{
            
        	createdLocalesValue=new LocalesValue();
        	createdLocalesValue.setLocale(oLocales.getLocale());
        	createdLocalesValue.setDomainId(oLocales.getDomainId());
        	createdLocalesValue.setUsed(oLocales.getUsed());
	       
            return true;
           
        }catch(Exception ex){
        	oLogger.debug("LocalesManagerEJB.createLocales:" + ex);
            return false;
        }
    }
    /**
     * Deletes every row whose locale equals the normalized value and returns what deleteItems
     * reports, which is false when the bean caught a remove or finder error.
     */
    public boolean deleteLocales(LocalesValue oLocalesValue) {
    	boolean bDelOk=false;
    	String swhere; 
       	boolean bServiceOk =this.isLocalesLocalHomeAvailable("deleteLocales");
    	if (!bServiceOk)
        {
    		return false;
        }
    	
    	if(oLocalesValue==null)
    	{
    		return false;
    	}
    	if(oLocalesValue.getLocale()==null)
    	{
    		return false;
    	}
    	oLocalesValue.setLocale(cleanSeparator(oLocalesValue.getLocale()));
    	
    	// Quotes are doubled so the locale stays a single SQL literal
    	swhere="locale='"+oLocalesValue.getLocale().replace("'","''")+"'";
        
  		bDelOk =this.m_oLocalesLocalHome.deleteItems(swhere);
  		return bDelOk;
    }
    /**
     * Replaces each hyphen with an underscore, so en-US becomes en_US, the same form
     * Locale.toString produces. A null argument throws NullPointerException.
     */
    public String cleanSeparator(String sLocale)
    {
    	return sLocale.replace('-','_');
    }


	static Class localesManagerEJBClass;

	static Class localesLocalHomeClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
