/*
 * Base for a locale entity whose primary key is the locale string itself. ejbCreate stores locale,
 * domain id and used, and returns the locale as that key. Finder, bulk delete and aggregate calls
 * go to SqlHelperEJB, and the aggregate call names the locales table.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class LocalesEJB
    extends SqlHelperEJB
{
    private EntityContext m_oEntityContext;
    static Class stringClass;
    /**
     * The key class is String, loaded once and cached in the static field.
     */
    protected Class getPrimaryKeyClass(){
        return stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"));
    }

	public abstract String getLocale();
	public abstract void setLocale(String locale);
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);
	public abstract int getUsed();
	public abstract void setUsed(int used);
	
    public abstract void setLocalesValue(LocalesValue localesValue);
	public abstract LocalesValue getLocalesValue();

	/**
	 * The returned locale string becomes the entity's primary key.
	 */
	public String ejbCreate(String locale,long domainId, int used)
		throws CreateException
	{
	    setLocale(locale);
	    setDomainId(domainId);
	    setUsed(used);
        return (locale);
	}
    public void ejbPostCreate(String locale,long domainId,int used)
        throws CreateException
    {
     }
     public void ejbRemove() throws RemoveException{
     }
     /**
      * Catches RemoveException and FinderException and reports either one only as false, which is
      * why the home's deleteItems declares no exceptions.
      */
     public boolean ejbHomeDeleteItems(String swhere){
     	boolean bResult = false;
     	try 
     	{
     		bResult= this.deleteItems(swhere);
     	}
        catch (RemoveException ex){}
        catch (FinderException ex){}
        return bResult;
     }

     public Collection ejbFindBySQL(String swhere,String orderBy,int from,int nb) throws FinderException{
        	Collection oCols=null;
            oCols=findBySQL(swhere,orderBy,from,nb);
    		return oCols;
     }

     public Long ejbHomeGetSqlFunction(String sColumn,String sFunction,String sWhere) throws Exception {
        return getSqlFunction(sColumn,sFunction, sWhere,"locales");
     }
     /**
      * Rethrows a missing class as NoClassDefFoundError and keeps the cause.
      */
     static Class loadClass(String className) {
         try {
             return Class.forName(className);
         } catch (ClassNotFoundException e) {
             throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
         }
     }

}
